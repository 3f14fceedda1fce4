package errors

import java.io.IOException

/** An error answer of the API: `{"error": {"error_code": code, "error_msg": message}}`. */
class ApiException(val code: Int, message: String) : IOException(message)
