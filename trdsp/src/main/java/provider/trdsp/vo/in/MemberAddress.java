/*
 * Holds a receiver's name, phone and delivery address, with each level (province, city, county,
 * town) paired with its code. Lombok generates the accessors, equality and toString.
 */
package provider.trdsp.vo.in;

import java.io.Serializable;

import lombok.Data;
import lombok.EqualsAndHashCode;
import lombok.ToString;

@Data
@ToString
@EqualsAndHashCode(callSuper = false)
public class MemberAddress implements Serializable {

    private String receiverName;
    private String receiverPhone;
    private String receiverProvince;
    private String receiverProvinceCode;
    private String receiverCtiy;
    private String receiverCityCode;
    private String receiverCounty;
    private String receiverCountyCode;
    private String receivertown;
    private String receivertownCode;
    private String receiverAddressDetails;
}
