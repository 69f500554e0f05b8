package com.calbetor.animapp.helper.link

/** Request kinds of a "code_actions" step (its "type" field). */
enum class NetworkRequestType { GET, POST, JSON, HEAD }
