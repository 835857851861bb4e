package platform

/** Whether recorded analytics are being filtered for duplicates. */
object FilterState {
    @Volatile
    private var filtered = true

    fun setFiltered(filtered: Boolean) {
        this.filtered = filtered
    }
}
