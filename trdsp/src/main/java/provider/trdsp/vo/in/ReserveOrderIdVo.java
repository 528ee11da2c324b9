/*
 * Wraps a stock reservation id as the input that delReservation uses to release reserved stock.
 */
package provider.trdsp.vo.in;

import java.io.Serializable;

import lombok.Data;
import lombok.EqualsAndHashCode;
import lombok.ToString;

/**
 * @Description: 用户预占库存的预占id（入参）,方便数据传输用的 VO
 */
@ToString
@EqualsAndHashCode(callSuper = false)
@Data
public class ReserveOrderIdVo implements Serializable {
    private String reserveOrderId;
}
