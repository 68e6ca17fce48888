package com.melnoto.qhwebapibase

/**
 * One page of a list: data holds the page's items, currPage counts from 0.
 */
class QhPagedResult<T : Any> {
    lateinit var data: T
    var currPage: Int = 0
    var pageCount: Int = 0
    var pageSize: Int = 0
}
