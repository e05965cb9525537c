/*
 * Stand-in for the MelmeTix engagement SDK's widget (a poll, quiz and so on; the SDK is not
 * served): only its id.
 */
package com.melmetix.engagementsdk

class MelmeTixWidget(val id: String?)
