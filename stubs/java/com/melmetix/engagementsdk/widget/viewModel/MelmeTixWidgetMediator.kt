/*
 * Stand-in for the MelmeTix engagement SDK's widget model base (the SDK is not served): what every
 * widget model is.
 */
package com.melmetix.engagementsdk.widget.viewModel

interface MelmeTixWidgetMediator
