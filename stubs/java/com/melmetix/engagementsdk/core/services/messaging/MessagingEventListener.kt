/*
 * Stand-in for the MelmeTix engagement SDK's messaging listener (the SDK is not served): what a
 * messaging client reports to; no messages arrive without the MelmeTix servers.
 */
package com.melmetix.engagementsdk.core.services.messaging

interface MessagingEventListener
