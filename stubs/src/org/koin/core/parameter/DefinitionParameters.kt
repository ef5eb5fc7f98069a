/*
 * Koin shim: most of the app's factories name Koin 3.0's DefinitionParameters, a few Koin 3.1's
 * ParametersHolder; the served Koin (3.1.6) has only the latter, under this old name too.
 */
package org.koin.core.parameter

typealias DefinitionParameters = ParametersHolder
