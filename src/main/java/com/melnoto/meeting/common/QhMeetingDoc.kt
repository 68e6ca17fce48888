package com.melnoto.meeting.common

import java.io.Serializable

/**
 * Open and Serializable; every field starts as zero, empty or true, never null.
 */
open class QhMeetingDoc:Serializable {
    var size:Long = 0L;//文档大小

    /*
    第一阶段： 开始进行转换
    第二阶段： 转换失败(status:0),
            转换成功(status:1)
    第三阶段： 等待截图(status:2),
            正在截图(status:3)
            截图成功(status:4)
     */
    var status = 0;

    var name = ""; //文件名称

    /*
    文件上传的组名
     */
    var group = ""; //组名称
    var time = ""; //上传时间
    var isEnabled = true; //有效标识
    var type = "";
    var guid = "";

    /*
    文件上传用户名称
     */
    var author = ""; //上传用户名称
    var tags = "";
    var hasThumb = true; //是否分页
}
