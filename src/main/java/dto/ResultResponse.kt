package dto

import kotlinx.serialization.Serializable
import packet.BaseResponse

/** A reply read only for its outCode and outMsg. */
@Serializable
class ResultResponse : BaseResponse()
