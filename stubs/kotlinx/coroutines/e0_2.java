package kotlinx.coroutines;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Registry;
import java.util.List;

// Stand-in for an R8-merged helper class (here: Glide's RegistryFactory.createAndInitRegistry).
public final class e0_2 {
    public static Registry P(Glide glide, List modules) {
        return new Registry();
    }
}
