/*
 * Walks an array from front to back, moving one index per next call.
 */
package app.lang

internal class ArrayIterator<T>(private val array: Array<T>) : Iterator<T> {
    private var index = 0
    override fun hasNext() = index < array.size
    override fun next(): T {
        try {
            return array[index++]
        } catch (e: ArrayIndexOutOfBoundsException) {
            // Undoes the post-increment, so a failed call leaves the position unchanged.
            index--
            throw NoSuchElementException(e.message)
        }
    }
}
