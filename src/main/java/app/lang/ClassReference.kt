/*
 * Wraps a Java class; two references are equal exactly when they wrap the same class, and they
 * hash alike.
 */
package app.lang

internal class ClassReference(override val jClass: Class<*>, name: String?) : ClassBasedDeclarationContainer {
    override fun equals(other: Any?) = other is ClassReference && jClass == other.jClass

    override fun hashCode() = jClass.hashCode()

    override fun toString() = "${jClass} (Kotlin reflection is not available)"
}
