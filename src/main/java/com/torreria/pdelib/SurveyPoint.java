/*
 * Pairs an identifier and a fingerprint with a world position, and reads and writes them in two
 * binary layouts. One layout starts with the version tag m_v. The other is anchor-relative and has
 * no tag. Each reader reads the fields in the order its writer emits them: id, fingerprint,
 * position.
 */
package com.torreria.pdelib;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

public final class SurveyPoint {
  final static double m_v = 5.2345;
  // Identifier
  private String m_id;

  // Fingerprint associated with this point
  private FingerPrint m_fp;

  // Position in world associated with this point
  private Lla  m_lla;

  /**
   * The position is cloned here and in getLla, so callers cannot change the stored one, while the
   * fingerprint is kept as passed.
   */
  public SurveyPoint(String id, FingerPrint fp,Lla lla){
    m_id = id.toString();
    m_fp = fp;
    m_lla = lla.clone();
  }

  public String getId() {
    return m_id;
  }

  public FingerPrint getFp() {
    return m_fp;
  }

  public Lla getLla()
  {
    return m_lla.clone();
  }

  public void writeToV2(Location anchor, DataOutputStream out) throws IOException{
    out.writeUTF(m_id);
    m_fp.writeToV2(anchor, out);
    m_lla.writeToV2(anchor, out);
  }

  public void writeTo(DataOutputStream out) throws IOException {
    out.writeDouble(m_v);
    out.writeUTF(m_id);
    m_fp.writeTo(out);
    m_lla.writeTo(out);
  }

  public static SurveyPoint createV2(Location anchor, DataInputStream in, int startBinLevel) throws IOException, Location.FormatException {
     String id = in.readUTF();
     FingerPrint fp = FingerPrint.createV2(anchor, in, startBinLevel);
     Lla lla = Lla.createV2(anchor, in);
     return new SurveyPoint(id, fp, lla);
  }

  public static SurveyPoint create(DataInputStream in, int startBinLevel) throws IOException {
     double v = in.readDouble();
     // The tag is compared exactly, so only streams written by writeTo with this same m_v are
     // accepted.
     if(v != m_v){
        throw new IOException("Input version number does not match");
     }

     String id = in.readUTF();
     FingerPrint fp = FingerPrint.create(in, startBinLevel);
     Lla lla = Lla.create(in);
     return new SurveyPoint(id, fp, lla);
  }
}
