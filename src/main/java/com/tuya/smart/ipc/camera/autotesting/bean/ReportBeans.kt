package com.tuya.smart.ipc.camera.autotesting.bean

/** Rows of the result report; a bean with isTitle set is its section's column header. */
class CaseResultBean(val caseName: String? = null, var pass: Boolean = false, val isTitle: Boolean = false)

class ResultDesBean(val name: String? = null, val errorCode: String? = null, val description: String? = null,
                    val isTitle: Boolean = false)

class StabilityBean(val name: String? = null, var errNum: Int = 0, val repeatCount: Int = 0, val isTitle: Boolean = false)

class ResultReportTitleBean(val title: String)

class TestInfoBean(val label: String, val value: String)
