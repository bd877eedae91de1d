package app.lang

/**
 * A declaration container backed by a Java class.
 */
internal interface ClassBasedDeclarationContainer {
    /**
     * Implementers return the Java class they are backed by.
     */
    val jClass: Class<*>
}
