// R8 names of Facebook SDK classes as the app's merged code writes them, pointed at the real classes.
package com.facebook

typealias x_2 = GraphRequest
typealias b0_2 = GraphResponse
typealias a0_2 = GraphRequestBatch
typealias c0_2 = HttpMethod
typealias d0_2 = LoggingBehavior
typealias i_2 = AccessTokenSource
typealias e0_2 = ProfileCache
typealias t = GraphRequest.Callback
