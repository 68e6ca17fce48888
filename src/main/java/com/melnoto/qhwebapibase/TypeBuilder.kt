package com.melnoto.qhwebapibase

import java.lang.reflect.ParameterizedType
import java.lang.reflect.Type

/**
 * Builds a parameterized type at run time: newInstance(raw).addTypeParam(t).build() gives raw<t>,
 * which Gson reads like a TypeToken's type.
 */
class TypeBuilder private constructor(private val raw: Class<*>) {
    private val args = arrayListOf<Type>()

    fun addTypeParam(type: Type): TypeBuilder {
        args.add(type)
        return this
    }

    fun build(): Type = object : ParameterizedType {
        private val params = args.toTypedArray()
        override fun getActualTypeArguments(): Array<Type> = params.clone()
        override fun getRawType(): Type = raw
        override fun getOwnerType(): Type? = null
    }

    companion object {
        fun newInstance(raw: Class<*>) = TypeBuilder(raw)
    }
}
