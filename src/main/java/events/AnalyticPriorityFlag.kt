package events

/** How urgently a recorded analytic event is to be uploaded. */
enum class AnalyticPriorityFlag {
    Normal,
}
