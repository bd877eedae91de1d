package json

/**
 * The JSON key of a field, read by the feed's Gson field naming.
 */
@Target(AnnotationTarget.FIELD)
@Retention(AnnotationRetention.RUNTIME)
annotation class JsonName(val value: String)
