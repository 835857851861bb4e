package logging

/** Log levels, from the most to the least detailed. */
enum class LogEventLevel {
    Debug,
    Info,
    Warning,
    Error,
}
