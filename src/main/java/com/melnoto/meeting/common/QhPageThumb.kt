/*
 * Thumbnail entry for one page: its number, URL and type.
 */
package com.melnoto.meeting.common

class QhPageThumb {

    /*
    页面编号
     */
    var pageNo:Int = 0;
    /*
    缩略图地址
     */
    var url:String = "";
    /*
    缩略图类型
     */
    var type:String = "";
}
