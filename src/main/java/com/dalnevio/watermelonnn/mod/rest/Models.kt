package com.dalnevio.watermelonnn.mod.rest

import com.dalnevio.watermelonnn.mod.databinding.FragmentListBinding

import java.io.Serializable

/**
 * A row of the catalogue list: a Mod, a native ad row or a banner row.
 */
open class BaseModel

class Banner : BaseModel()

/**
 * It holds views, so unlike Mod it is not Serializable.
 */
class NativeBanner(val bindingFragment: FragmentListBinding) : BaseModel()

/**
 * One file of a mod, located by its path in the app's assets.
 */
class Attach(val file: String, var download: Boolean = false) : Serializable

/**
 * It is Serializable, with its Attach files, so it can travel in an Intent extra.
 */
class Mod(
    val name: String,
    val description: String,
    val preview: String,
    val files: ArrayList<Attach>
) : BaseModel(), Serializable
