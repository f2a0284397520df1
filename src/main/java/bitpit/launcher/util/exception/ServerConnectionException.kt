package bitpit.launcher.util.exception

import java.io.IOException

/** The suggestion service could not be reached or read. */
class ServerConnectionException(message: String, cause: Throwable? = null) : IOException(message, cause)
