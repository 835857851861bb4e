package androidx.databinding;

/**
 * The mapper DataBindingUtil loads, which Android's build tools write for each app: it joins the
 * mappers of the modules that have binding classes.
 */
public class DataBinderMapperImpl extends MergedDataBinderMapper {
    DataBinderMapperImpl() {
        addMapper(new com.ralriren.RalriRenAndroid.DataBinderMapperImpl());
    }
}
