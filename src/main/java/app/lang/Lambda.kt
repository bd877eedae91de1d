/*
 * Base for function objects: it fixes arity at construction, is Serializable, and delegates
 * toString to Reflection.factory.
 */
package app.lang

import java.io.Serializable

public abstract class Lambda<out R>(override val arity: Int) : FunctionWithArity<R>, Serializable {
    override fun toString(): String = Reflection.factory.renderLambdaToString(this)
}
