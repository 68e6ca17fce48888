package com.melnoto.plugin

/**
 * Where a plugin sits: a box in percent of its host.
 */
class PluginPosition {
    var x: Int = 0
    var y: Int = 0
    var width: Int = 0
    var height: Int = 0
}
