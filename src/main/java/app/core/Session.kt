package app.core

/** Something that can be closed. */
interface Session {
    fun close()
}
