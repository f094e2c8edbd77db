package dynamic;

import com.app.model.protocol.bean.Dynamic;

import java.util.List;

/**
 * Where a list of dynamics comes from.
 */
public interface DynamicDataSource {

    List<Dynamic> getDynamics();

    Dynamic getDynamic(int position);
}
