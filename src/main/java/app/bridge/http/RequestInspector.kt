package app.bridge.http

import app.bridge.http2.HttpClientRequest

/**
 * A request that [UrlInspector.matchRequest] found matching its URL pattern.
 */
class RequestInspector(val request: HttpClientRequest)
