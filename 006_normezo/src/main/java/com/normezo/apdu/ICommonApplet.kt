package com.normezo.apdu

/**
 * 表示支持内置安全盒的 NFC 芯片应用
 */
interface ICommonApplet {
    /**
     * 获取 CPLC (Card Production Life Cycle (卡生产生命周期))
     */
    val cplc : String

    /**
     * 获取所有应用的状态
     */
    @get:Deprecated("TLV数据解析不稳定")
    val appletsState  : List<AppletState>

    /**
     * 获取所有应用的状态
     * @param aids 指定需要获取状态的应用
     */
    fun getAppletsState(aids : List<String>):List<AppletState>


    /**
     * 获取指定 AID 应用的状态
     */
    fun getAppletState(aid : String): AppletState

    /**
     * 获取当前激活的应用
     */
    val activeApplet : AppletState?

    /**
     * 获得岭南通城市码
     *
     * @param isTwo 是否获取第二个城市码
     */
    fun getLingNanTongCityCode(isTwo: Boolean): String

    /**
     * 激活某个应用
     *
     * @param aid       应用的AID
     * @param isDefault 是否设为默认应用
     */
    fun activateCard(aid: String, isDefault: Boolean)

    /**
     * 检查应用是否已安装
     *
     * @param aid 应用的AID
     */
    fun isInstalled(aid: String): Boolean
}
