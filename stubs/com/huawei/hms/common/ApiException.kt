/* Stand-in for HMS Core's API failure. */
package com.huawei.hms.common

class ApiException(message: String) : Exception(message)
