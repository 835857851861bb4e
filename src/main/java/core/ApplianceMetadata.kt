package core

/** The label, name and version that an appliance reports about itself. */
data class ApplianceMetadata(val label: String, val name: String, val version: String)
