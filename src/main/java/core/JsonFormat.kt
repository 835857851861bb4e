package core

import kotlinx.serialization.json.Json

/**
 * The JSON format of the appliance messages: unknown keys are skipped so newer appliances can add
 * fields.
 */
object JsonFormat {
    fun create(): Json = Json { ignoreUnknownKeys = true }
}
