package advertise.config

/** One ad id setting: its key, the type name it shows under, and the ad id ([value]). */
class AdConfigEntry {
    var key = ""
    var name = ""
    var value = ""

    /**
     * id and type only read value and name.
     */
    val id get() = value

    val type get() = name
}
