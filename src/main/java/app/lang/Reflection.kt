package app.lang

internal object Reflection {
    /**
     * One shared instance; ReflectionFactory holds no state.
     */
    val factory = ReflectionFactory()
}

internal class ReflectionFactory {
    /**
     * Renders a lambda as the function type it implements, e.g. "Function1<Mod, Unit>".
     */
    fun renderLambdaToString(lambda: Lambda<*>): String =
        (lambda.javaClass.genericInterfaces.firstOrNull()?.typeName ?: lambda.javaClass.name)
            .replace("kotlin.jvm.functions.", "")
}
