package com.melnoto.plugin

/**
 * 插件处理类
 */
interface IBasePluginHandler {
}
