package com.torreria.pdelib;

/**
 * MAC Address is the only identifying information of an access point
 * (besides signal strength)
 * 
 */
public final class MacAddress {
  
  /**
   * Compared exactly as given, so case or separator differences make distinct addresses.
   */
  private String m_s;
  
  public MacAddress(String addr) {
    m_s = addr;
  }
  
  @Override
  public int hashCode() {
    return m_s.hashCode();
  }

  @Override
  public boolean equals(Object rhs) {
    return (rhs instanceof MacAddress) &&
        m_s.equals(((MacAddress) rhs).m_s);
  }

  @Override
  public String toString() {
    return m_s;
  }
  
  /**
   * Orders by the string form of the address.
   */
  int compareTo(MacAddress rhs) {
    return m_s.compareTo(rhs.m_s);
  }
  
}
