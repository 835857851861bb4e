package database

import events.AnalyticPriorityFlag

/** One stored analytic event: when, what and which, its value and its upload priority. */
class AnalyticEntity(val header: Header, private val value: String, private val priority: AnalyticPriorityFlag) {

    fun event(): Header = header

    fun value(): String = value

    fun priorityFlag(): AnalyticPriorityFlag = priority

    companion object {
        class Header(val date: String, val eventType: String, val eventName: String) {
            fun date(): String = date

            fun type(): String = eventType

            fun name(): String = eventName
        }
    }
}
