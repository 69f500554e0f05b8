package security

import com.calbetor.animapp.model.AppConfigModel
import com.calbetor.animapp.provider.Bdjfldjfkjsoiuer

/** Cipher settings and the cached remote config (AppHelper.getAppConfig). */
object CryptoConfig {
    @JvmField
    val nativeProvider = Bdjfldjfkjsoiuer.Companion

    @JvmField
    var appConfig: AppConfigModel? = null

    @JvmField
    val lazySecurityKey: Lazy<String?> = lazy { Bdjfldjfkjsoiuer.h() }
}
