/*
 * Organization tree node: orgs holds child nodes and parentCode links to a parent's code.
 */
package com.melnoto.meeting.common

import com.melnoto.meeting.classes.QhBaseDbObj

import java.util.ArrayList

class QhOrg: QhBaseDbObj() {
    var name:String = "";  //name
    var orgs:ArrayList<QhOrg> = ArrayList(); //子节点
    var isEnabled:Boolean = true; //是否有效
    var code:String = "";
    var parentCode:String = "";  //父节点ID
}
