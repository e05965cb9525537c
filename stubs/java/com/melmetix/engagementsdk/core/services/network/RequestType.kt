/*
 * Stand-in for the MelmeTix engagement SDK's HTTP methods (the SDK is not served); each name is
 * the method's.
 */
package com.melmetix.engagementsdk.core.services.network

enum class RequestType { GET, POST, PUT, PATCH, DELETE }
