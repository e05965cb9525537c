/*
 * Stand-in for the MelmeTix engagement SDK's widget timeline model (the SDK is not served): the
 * session whose widgets the timeline lists.
 */
package com.melmetix.engagementsdk.widget.timeline

import com.melmetix.engagementsdk.MelmeTixContentSession

class WidgetTimeLineViewModel(val contentSession: MelmeTixContentSession)
