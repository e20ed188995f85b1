/*
 * Models a response packet: a BaseResponse subclass whose OUT_ROW1 key is decoded by
 * kotlinx.serialization into a list of strings, with a nested notice record of string fields.
 */
package com.callatra.entity.packet

import packet.BaseResponse
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * The list defaults to empty, so a response without OUT_ROW1 decodes to an empty list.
 */
@Serializable
data class ResNoticeDetail (
 @SerialName("OUT_ROW1")
 val noticeDetailList : ArrayList<String> = arrayListOf()
) : BaseResponse() {

 /**
  * Every field defaults to an empty string, so absent keys decode as empty; the
  * java.io.Serializable marker also lets instances go through Java serialization.
  */
 @Serializable
 data class NoticeDetail (
  var seqNo       : String = "",
  var articleTitle: String = "",
  var articleBody : String = "",
  var putGrpType  : String = "",
  var putGrpCode  : String = "",
  var putGrpName  : String = "",
  var putDate     : String = "",
  var imgFile1    : String = "",
  var imgFile2    : String = "",
  var imgFile3    : String = "",
  var targetType  : String = "",
  var topYn       : String = "",
  var brCode      : String = "",
  var stCode      : String = "",
  var dvryTypeCd  : String = "",
  var modDate     : String = ""
 ) : java.io.Serializable
}
