/*
 * Stand-in for the MelmeTix engagement SDK's widget vote result (the SDK is not served): the
 * counts per option id.
 */
package com.melmetix.engagementsdk.widget.model

class MelmeTixWidgetResult(val votes: Map<String, Int> = emptyMap())
