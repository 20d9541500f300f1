package androidx.databinding;

/**
 * The app's merged mapper, which the data-binding compiler generates: it registers this module's
 * mapper, and through its dependencies the adapters library's mapper.
 */
public class DataBinderMapperImpl extends MergedDataBinderMapper {
    DataBinderMapperImpl() {
        addMapper(new com.valdetra.market.DataBinderMapperImpl());
    }
}
