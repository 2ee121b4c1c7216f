package android.databinding;

/**
 * Glue that the Android Gradle plugin generates into the APP module (not shipped in the library AAR):
 * DataBindingUtil does {@code new android.databinding.DataBinderMapperImpl()} in its static initializer.
 */
class DataBinderMapperImpl extends MergedDataBinderMapper {
    DataBinderMapperImpl() {
        addMapper(new com.solrano.gxs.DataBinderMapperImpl());
    }
}
