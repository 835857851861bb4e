package events

/** The kinds of analytic events that the services record. */
enum class AnalyticEventType {
    App,
    Activation,
    HandledException,
}
