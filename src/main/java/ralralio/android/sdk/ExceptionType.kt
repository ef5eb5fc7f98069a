package ralralio.android.sdk

/**
 * Which exceptions the SDK reports; NONE reports none.
 */
enum class ExceptionType { NONE }
