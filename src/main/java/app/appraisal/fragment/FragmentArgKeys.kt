/*
 * Argument keys shared by newInstance and onCreate for fragment arguments.
 */
package app.appraisal.fragment

internal const val PARAM1_KEY = "param1"

internal const val PARAM2_KEY = "param2"
