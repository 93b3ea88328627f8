// Stand-in for InMobi's IMErrorCode: why a load failed.
package com.inmobi.monetization;

public enum IMErrorCode {
	NETWORK_ERROR
}
