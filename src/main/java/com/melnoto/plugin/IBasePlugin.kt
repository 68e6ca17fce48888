/*
 * Declares the read-only identity, state and position each plugin exposes.
 */
package com.melnoto.plugin

interface IBasePlugin {
    val id:String
    val name:String
    val isenabled :Boolean
    val isshowing :Boolean
    val position: PluginPosition
}
