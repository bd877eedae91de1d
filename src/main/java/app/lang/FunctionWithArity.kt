/*
 * Function type that exposes an integer arity alongside its result type.
 */
package app.lang

public interface FunctionWithArity<out R> : Function<R> {
    public val arity: Int
}
